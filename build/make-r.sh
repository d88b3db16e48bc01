#!/usr/bin/env bash
# Unpacks the support library's aars (classes onto target/classes, res kept per aar) and makes R with Debian's aapt.
set -euo pipefail
base=$1; target=$2
aars=$target/aars; out=$target/classes
mkdir -p "$out" "$target/generated-sources/r"
res_args=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$aars/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
# Aars that only the tests use (Robolectric's androidx.test) go onto the test classpath.
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  [ -e "$aars/$name.aar" ] || unzip -p "$aar" classes.jar > "$target/test-aars/$name.jar"
  [ -e "$aars/$name.aar" ] || unzip -qo "$target/test-aars/$name.jar" -d "$target/test-classes" -x 'META-INF/*'
done
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.transition:lanvora.base:lanvora.sdk \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" -F "$target/resources.ap_" -A "$base/src/main/assets"
