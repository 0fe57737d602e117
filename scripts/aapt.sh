#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aars onto the class paths (their classes.jar unzipped
# into target/classes, or target/test-classes for the test-only androidx.test ones), then has aapt
# write R for the app and for each AAR with resources, and pack the resources and the assets
# (stored uncompressed, as FileAssetProvider's openFd needs) into target/app.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  unzip -qo "$aar" -d "$dir"
  case "$name" in
    androidx.test*) out="$t/test-classes" ;;
    *) out="$t/classes" ;;
  esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -A src/main/assets -0 '' \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
