#!/usr/bin/env bash
# Run by Maven before compiling: puts each AAR's classes into target/classes, makes R for the app and
# every library package with aapt, and writes the resource APK and the config that Robolectric reads.
set -e
t=$PWD/target
rm -rf "$t/aar" "$t/gen"
mkdir -p "$t/aar" "$t/gen" "$t/classes/com/android/tools"
args=(-S src/main/res)
packages=com.oh.ad.core
for a in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    if [ -d "$d/res" ]; then
        # Debian's aapt knows no <id> tag.
        grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        args+=(-S "$d/res")
    fi
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" --extra-packages "$packages" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/gen" -F "$t/resources.apk"
javac -nowarn -d "$t/classes" $(find "$t/gen" -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.apk" "$PWD/src/main/AndroidManifest.xml" \
    > "$t/classes/com/android/tools/test_config.properties"
