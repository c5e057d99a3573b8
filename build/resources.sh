#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR that target/aars holds, puts its classes into
# target/classes, and runs
# Debian's aapt over the app's and the AARs' resources to make R and target/app.ap_. The
# test-only androidx.test AARs go to target/test-aar-classes instead.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
r_out=${R_OUT:-target/generated-sources/r}
mkdir -p target/classes "$r_out"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  if [[ $name == androidx.test.* ]]; then
    unzip -qo "$dir/classes.jar" -d target/test-aar-classes
    continue
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J "$r_out" \
  --extra-packages "$extra" -F "${AP_OUT:-target/app.ap_}"
