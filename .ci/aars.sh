#!/bin/sh
# Unpacks the Android libraries (.aar) that Maven resolved, compiles the app's and their resources with aapt
# into R classes and target/resources.ap_; their classes go into target/classes (the test libraries' into
# target/test-classes), their assets and the app's into target/assets.
set -e
cd "$(dirname "$0")/.."
T=target/aar
mkdir -p target/classes target/test-classes target/generated-sources/r target/assets
for a in target/aar-test/*.aar; do
  [ -f $a ] && (mkdir -p ${a%.aar} && cd ${a%.aar} && jar xf ../$(basename $a) && cd ../../test-classes && jar xf ../../${a%.aar}/classes.jar)
done
res="" pkgs=""
for a in $T/*.aar; do
  d=${a%.aar}; mkdir -p $d; (cd $d && jar xf ../$(basename $a))
  [ -f $d/classes.jar ] && (cd target/classes && jar xf ../../$d/classes.jar)
  for j in $d/libs/*.jar; do [ -f $j ] && (cd target/classes && jar xf ../../$j); done
  [ -d $d/res ] && res="$res -S $d/res"
  [ -d $d/assets ] && cp -r $d/assets/. target/assets/
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  pkgs="$pkgs${pkgs:+:}$p"
done
[ -d src/main/assets ] && cp -r src/main/assets/. target/assets/
rm -rf target/classes/META-INF target/test-classes/META-INF
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages "$pkgs" -A target/assets -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
