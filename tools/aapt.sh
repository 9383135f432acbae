#!/usr/bin/env bash
# Does the Android build's resource step with Debian's aapt: unpacks the AARs that Maven copied to
# target/aar (main) and target/aar-test (tests only), puts their classes on the class paths,
# generates R for the app and every AAR with resources, and links target/resources.ap_ for
# Robolectric.
set -euo pipefail
t=target
rm -rf "$t/aar-x" "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/aar-res" "$t/generated-sources/r" "$t/classes" "$t/test-classes"

unpack() { # aar, class dir
  local d="$t/aar-x/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$2"
  done
  return 0
}

res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  n=$(basename "$aar" .aar)
  unpack "$aar" "$t/classes"
  d="$t/aar-x/$n"
  if [ -d "$d/res" ]; then
    # aapt v1 rejects <id name="x"/> and a format on a declare-styleable's android: attr.
    cp -r "$d/res" "$t/aar-res/$n"
    find "$t/aar-res/$n" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    res+=(-S "$t/aar-res/$n")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$t"/aar-test/*.aar; do
  [ -f "$t/aar/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$extra" -F "$t/resources.ap_"
