#!/usr/bin/env bash
# Puts the Android libraries (AARs copied by maven-dependency-plugin) on the class path and makes
# the R classes and the resource table (target/app.ap_) with Debian's aapt, linked against the
# framework resources of android-all 14 (unpacked by maven-dependency-plugin).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
stamp=$t/aar/.done
if [ -f $stamp ] && [ -z "$(find pom.xml src/main/res src/main/AndroidManifest.xml -newer $stamp)" ]; then exit 0; fi
framework=$PWD/$t/framework-res.apk
(cd $t/framework && rm -f $framework && zip -q -0 $framework resources.arsc AndroidManifest.xml)
rm -rf $t/aar/x $t/gen && mkdir -p $t/aar/x $t/gen $t/classes $t/test-classes
res_args=() packages=()
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for aar in $t/aar/$kind/*.aar; do
    d=$t/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
    done
    if [ $kind = test ]; then continue; fi
    if [ -d "$d/res" ]; then
      # aapt v1 takes ids only as <item type="id">
      { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
      res_args+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$framework" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" -J $t/gen -F $t/app.ap_
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.sdk.matmsdk
PROPS
touch $stamp
