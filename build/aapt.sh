#!/bin/bash
# Unzips each AAR that Maven copied to target/aars (and its classes.jar: the app's into target/classes,
# those only the tests use into target/test-classes), then makes R for the app and the libraries and the
# resource APK that Robolectric loads, with Debian's aapt.
set -e
cd "$(dirname "$0")/../target"
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes generated-sources/r
res=()
packages=()
for aar in aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "aar/$name"
    out=test-classes
    if [ -e "aars/main/$name.aar" ]; then
        out=classes
        [ -d "aar/$name/res" ] && res+=(-S "aar/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml" | head -n 1)")
    fi
    [ -f "aar/$name/classes.jar" ] && unzip -qo "aar/$name/classes.jar" -d "$out"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" -A ../src/main/assets \
    -J generated-sources/r -F resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
