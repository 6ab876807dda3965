#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs from target/aar, puts their classes into target/classes,
# links their resources with the app's by aapt into target/app.apk and writes the library R classes to
# target/gen. Robolectric finds the apk through test_config.properties.
set -e
t=target; rm -rf $t/gen $t/lib; mkdir -p $t/gen $t/lib $t/classes $t/test-classes/com/android/tools
res=(); pkgs=()
for a in $t/aar/*.aar; do
  d=$t/lib/$(basename $a .aar); unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  [ -n "$(ls -A $d/res 2>/dev/null)" ] || continue
  grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/'
  res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m -J $t/gen -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -I /usr/share/android-framework-res/framework-res.apk -F $t/app.apk
rm $t/gen/com/zensato/agent/R.java
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.zensato.agent\n' \
  "$PWD/$t/app.apk" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
