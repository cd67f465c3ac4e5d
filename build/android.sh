#!/bin/bash
# Android part of the Maven build: opens the AARs that Maven copied to target/aar, puts their classes
# on the class paths and runs Debian's aapt for R.java and the resource package that Robolectric loads.
set -e
T=$PWD/target
mkdir -p $T/classes $T/aar-test-classes $T/aars $T/generated-sources/r $T/test-classes/com/android/tools
RES=() PKGS=()
for file in $T/aar/*.aar; do
    name=$(basename "$file" .aar)
    aar=$T/aars/$name
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    dest=$T/classes
    case "$name" in androidx.test.*) dest=$T/aar-test-classes ;; esac
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $dest -x 'META-INF/*'
    if [ -s "$aar/R.txt" ] && [ $dest = $T/classes ]; then
        [ -d "$aar/res" ] && RES+=(-S "$aar/res")
        PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml"))
    fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --min-sdk-version 16 --target-sdk-version 34 \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.galnono.apps.yash.puzzles
PROPS
