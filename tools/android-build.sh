#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (their classes onto the class path, their
# res beside them), links the app's resources with the libraries' using Debian's aapt, and writes
# the properties file through which Robolectric finds the manifest and the resources package.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"

res_args=(-S "$base/src/main/res")
packages=com.taldezo.app.sidebysidenotepad
for aar in "$target"/aars/main/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" classes.jar -d "$target/aar-res/$name" && unzip -q -o "$target/aar-res/$name/classes.jar" -d "$target/classes"
    if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
        unzip -q -o "$aar" 'res/*' -d "$target/aar-res/$name"
        res_args+=(-S "$target/aar-res/$name/res")
    fi
    if [ -n "$(unzip -p "$aar" R.txt 2>/dev/null)" ]; then
        packages+=:$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
    fi
done
# Test-scope AARs (androidx.test:monitor, which Robolectric brings) go onto the test class path.
for aar in "$target"/aars/test/*.aar; do
    [ -e "$target/aars/main/$(basename "$aar")" ] && continue
    unzip -p "$aar" classes.jar > "$target/aar-res/test-classes.jar"
    unzip -q -o "$target/aar-res/test-classes.jar" -d "$target/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --custom-package com.taldezo.app.sidebysidenotepad.free --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.taldezo.app.sidebysidenotepad
PROPS
