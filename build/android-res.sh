#!/usr/bin/env bash
# Build step: puts the AARs' classes on the class paths, links the resources with Debian's aapt2
# (library R classes, resources.ap_ for Robolectric) and checks the ids against the committed R.java.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
app=com.ralsarel.new2025sheng_External_EN_ACI
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aapt
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/lib" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# AAR classes: main libraries into classes, test-only ones into test-classes
packages=()
for aar in "$target"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  out=$target/test-classes
  [ -f "$target/aar/main/$name.aar" ] && out=$target/classes
  dir=$work/lib/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'; done
  if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ]; then
    aapt2 compile --dir "$dir/res" -o "$work/$name.zip"
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
done

# the app's resources, pinned to the ids of the committed R.java
aapt2 compile --dir "$base/src/main/res" -o "$work/app.zip"
awk -v pkg="$app" '
  /public static final class/ { type = $5; next }
  type != "styleable" && /public static int [A-Za-z0-9_]+ = 0x/ {
    gsub(/;/, ""); print pkg ":" type "/" $4 " = " $6 }' \
  "$base/src/main/java/com/ralsarel/new2025sheng_External_EN_ACI/R.java" > "$work/ids.txt"
libs=()
for z in "$work"/*.zip; do [ "$(basename "$z")" = app.zip ] || libs+=(-R "$z"); done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${libs[@]}" -R "$work/app.zip" "${assets[@]}" --stable-ids "$work/ids.txt" \
  --java "$work/gen" --extra-packages "$(IFS=:; echo "${packages[*]}")"

# library R classes are compiled; the app's generated R must agree with the committed one
appdir=$(echo "$app" | tr . /)
(cd "$work/gen" && find . -name R.java ! -path "./$appdir/R.java" -exec cp --parents {} "$target/generated-sources/r" \;)
awk '
  /public static final class/ { type = $5; next }
  /public static (final )?int [A-Za-z0-9_]+ ?= ?0x/ {
    line = $0; sub(/.*int /, "", line); split(line, kv, /[ =;]+/)
    key = type "/" kv[1]
    if (FNR == NR) { want[key] = kv[2] } else if ((key in want) && want[key] != kv[2]) {
      print "R.java id mismatch: " key " committed " want[key] " aapt2 " kv[2]; bad = 1 } }
  END { exit bad }' \
  "$base/src/main/java/$appdir/R.java" "$work/gen/$appdir/R.java"

# Robolectric reads the linked resources and the manifest from here
mkdir -p "$target/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$target/resources.ap_" "$app" \
  > "$target/test-classes/com/android/tools/test_config.properties"
