#!/usr/bin/env bash
# Run by Maven (process-resources): unpacks the AARs on the class path into target/classes, links the app's
# resources with theirs through aapt, compiles the R classes and tells Robolectric where the manifest and resources are.
# $1 project basedir, $2 the AARs (path-separated), $3 java.home
set -euo pipefail
base=$1 aars=$2 jhome=$3
cd "$base"
mkdir -p target/aar target/classes target/r target/test-classes/com/android/tools
res=(-S src/main/res) pkgs=()
IFS=: read -ra list <<< "$aars"
for a in "${list[@]}"; do
  d=target/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    # pdfium's PdfiumCore is left out: its stand-in in stubs/ is the one that loads.
    skip=(); [[ $d != */pdfium-android-* ]] || skip=(-x com/shockwave/pdfium/PdfiumCore.class)
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" "${skip[@]}" -d target/classes
    for j in "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d target/classes; done
  fi
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
  [ ! -s "$d/R.txt" ] || pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
rm -rf target/classes/META-INF
assets=()
[ ! -d src/main/assets ] || assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J target/r -F target/resources.ap_ 2>&1 | { grep -v "nothing matches overlay" || true; }
find target/r -name R.java > target/r/sources.txt
# Resource ids are compiled into the classes that use them: when they change, those classes are built again.
sum=$(xargs cat < target/r/sources.txt | md5sum)
if [ "$(cat target/r.sum 2>/dev/null)" != "$sum" ]; then
  rm -rf target/classes/com/lantelix target/test-classes/com/lantelix
  echo "$sum" > target/r.sum
fi
"$jhome/bin/javac" -nowarn -encoding UTF-8 --release 17 -d target/classes @target/r/sources.txt
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
android_custom_package=com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok
PROPS
