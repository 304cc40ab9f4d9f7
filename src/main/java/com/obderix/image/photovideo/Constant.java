/*
 * Holds app-wide values as static fields, which callers read directly: a server address, resource
 * id arrays and names for the editing tools, backgrounds, borders, text styles and emojis, intent
 * extra keys, filter names and a column count. Nothing here computes anything. Callers index the
 * arrays directly, so an entry's position is what identifies it.
 */
package com.obderix.image.photovideo;

public class Constant {

    /**
     * The app-list server's address.
     */
    public static final String serverUrl = "http://app-server.example/alternate148275android.php";

    // Drawable resource ids of the editing tools.
    public static final Integer[] toolIcons = new Integer[]{
            2130837699, 2130837704, 2130837617,
            2130837707, 2130837706,
            2130837644,
            2130837737};

    /**
     * Seven names, the same count as toolIcons; a caller that pairs the two arrays by index
     * depends on both keeping the same length and order, so a tool added to one must be added to
     * the other at the same position.
     */
    public static final String[] toolNames = new String[]{"Back Blur", "Frame", "Border", "Text", "Sticker", "Emoji", "Rotate"};

    // Drawable resource ids of the backgrounds.
    public static final Integer[] backgroundIcons = new Integer[]{2130837747, 2130837748,
            2130837749, 2130837750, 2130837751, 2130837752, 2130837753,
            2130837754, 2130837755, 2130837756, 2130837757, 2130837758,
            2130837759, 2130837760, 2130837761, 2130837762, 2130837763,
            2130837764, 2130837765, 2130837766, 2130837767, 2130837768,
            2130837769, 2130837770, 2130837771, 2130837772, 2130837773,
            2130837774, 2130837775, 2130837776, 2130837777, 2130837778,
            2130837779, 2130837780, 2130837781, 2130837782, 2130837783,
            2130837784, 2130837785, 2130837786
    };

    // Drawable resource ids of the borders.
    public static final Integer[] borderIcons = new Integer[]{2130837627, 2130837628,
            2130837629, 2130837630, 2130837631, 2130837632, 2130837633,
            2130837634, 2130837635, 2130837636, 2130837637, 2130837638,
            2130837639, 2130837640, 2130837641, 2130837642, 2130837643};

    // Drawable resource ids of the text styles.
    public static final Integer[] textIcons = new Integer[]{2130837652, 2130837598, 2130837608,
            2130837609, 2130837610, 2130837611, 2130837612,
            2130837613, 2130837614, 2130837615, 2130837599, 2130837600, 2130837601,
            2130837602, 2130837603, 2130837604, 2130837605, 2130837606, 2130837607
    };

    // Drawable resource ids of the emojis.
    public static final Integer[] emojiIcons = new Integer[]{2130837652, 2130837663, 2130837672
            , 2130837673, 2130837674, 2130837675, 2130837676, 2130837677, 2130837678,
            2130837653, 2130837654, 2130837655, 2130837656, 2130837657, 2130837658,
            2130837659, 2130837660, 2130837661, 2130837662, 2130837664, 2130837665,
            2130837666, 2130837667, 2130837668, 2130837669, 2130837670, 2130837671
    };

    /**
     * Not final, so any class can switch it at run time, and every reader sees that one shared
     * value.
     */
    public static boolean enabled = true;


    /**
     * These keys are non-final static strings. A sender and a receiver of an intent extra find the
     * value only if both use the same field. Reassigning one at run time changes the key for every
     * later caller.
     */
    public static String createdVideoUriKey = "CREATED_VIDEO_URI";
    public static String selectedLocalSongKey = "SELECTED_LOCAL_SONG";
    public static String selectedSongPathKey = "SELECTED_SONG_PATH";
    public static String musicSelectedKey = "MUSIC_SELECTED";

    /**
     * Nineteen filter names in display order; code that maps a chosen position to a filter depends
     * on this order staying fixed.
     */
    public static String[] filterNames = new String[]{"GrayScale", "Relief", "Average Blur",
            "Oil Painting", "Neon", "Pixelate", "Old TV",
            "Invert Color",  "Block", "Aged photo",
            "Sharpen", "Light", "Lomo",
            "HDR", "Gaussian Blur", "Soft Glow", "Sketch",
            "Motion Blur", "Gotham"};

    /**
     * Starts at 2 and, being neither final nor private, can be changed from anywhere at run time.
     */
    public static int spanCount = 2;

}
