#!/bin/sh
# Unpacks the AAR dependencies, puts their classes beside ours and makes R with Debian's aapt.
# $1: the build folder (target by default).
set -e
t=${1:-target}; mkdir -p $t; t=$(cd $t && pwd)
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res="" pk=""
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename $f .aar); mkdir -p $d
  (cd $d && jar xf $f)
  [ -f $d/classes.jar ] && (cd $t/classes && jar xf $d/classes.jar)
  [ -d $d/res ] && res="$res -S $d/res"
  pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
# AARs only the tests use (Robolectric's androidx.test) go beside the test classes.
for f in $t/test-aars/*.aar; do
  [ -f $t/aars/$(basename $f) ] && continue
  d=$t/aar/$(basename $f .aar); mkdir -p $d
  (cd $d && jar xf $f)
  [ -f $d/classes.jar ] && (cd $t/test-classes && jar xf $d/classes.jar)
done
aapt package -f -m --auto-add-overlay --extra-packages "${pk#:}" -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
