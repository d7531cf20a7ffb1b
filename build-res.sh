#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aars,
# puts their classes into target/classes, runs Debian's aapt over the app's and the AARs'
# resources (R classes and target/resources.ap_) and writes Robolectric's test_config.properties.
# AARs that only the tests use put their classes into target/test-aar-classes (surefire adds them).
set -euo pipefail
cd "$(dirname "$0")"
root=$(pwd)
target=$root/target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
# AARs that only the tests use (Robolectric's androidx.test parts): their classes go to target/test-aar-classes.
mkdir -p "$target/test-aar-classes"
for aar in "$target"/test-aars/*.aar; do
    [ -e "$aar" ] && [ ! -e "$target/aars/$(basename "$aar")" ] || continue
    unzip -q -o -d "$target/test-aar" "$aar" classes.jar
    unzip -q -o "$target/test-aar/classes.jar" -d "$target/test-aar-classes"
done
assets=$root/src/main/assets
mkdir -p "$target/assets"
[ -d "$assets" ] || assets=$target/assets
extra=()
if [ ${#packages[@]} -gt 0 ]; then
    extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" -A "$assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" "${extra[@]}"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.android.maintain
EOF
