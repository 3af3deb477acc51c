#!/usr/bin/env bash
# Build step run by Maven at initialize: unpacks the .aar libraries copied to target/aar, puts
# their classes in target/classes (androidx.test ones in target/test-classes), runs aapt to make
# R for the app, the ads library and every library package, and tells Robolectric where the
# compiled resources are.
set -e
root=$(cd "$(dirname "$0")" && pwd)
t=$root/target
rm -rf "$t/aar-x" "$t/gen"
mkdir -p "$t/aar-x" "$t/gen" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S "$root/src/main/res")
pkgs=ixvorio.com.ads
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-x/$name
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    out=$t/classes
    case $name in
        androidx.test.*) out=$t/test-classes ;;
        *)
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1) ;;
    esac
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar")
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/gen" -F "$t/resources.ap_" \
    --extra-packages "$pkgs"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.bravonex.wavetounlock
EOF
