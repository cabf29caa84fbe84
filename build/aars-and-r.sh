#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks each AAR that Maven copied to target/aars,
# puts its classes.jar into the output classes, and has Debian's aapt write R for the app and every
# AAR package, with the resources package (.ap_) that Robolectric reads in tests.
set -eu
base=$1; target=$2; packages=$3
out=$target/aars-unpacked; classes=$target/classes; gen=$target/generated-sources/r
mkdir -p "$out" "$classes" "$gen" "$target/test-classes/com/android/tools"
ln -sfn classes "$target/aar-classes"   # where the AARs' classes are, for a quick javac
res_args=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$out/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qq -o "$j" -d "$classes"
    done
    touch "$dir"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
done
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  --auto-add-overlay --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.telbenix.meimeidu
PROPS
