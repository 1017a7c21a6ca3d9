#!/bin/bash
# Build glue: unpacks the AARs Maven resolved, compiles all resources with aapt, writes Robolectric's config.
set -euo pipefail
T=target FW=/usr/share/android-framework-res/framework-res.apk APP=com/dataoke/shoppingguide/app1311672
rm -rf $T/aar $T/r; mkdir -p $T/aar $T/r $T/classes $T/tmp $T/test-classes/com/android/tools
S=(-S src/main/res) P=() i=0
for f in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$((i++)); unzip -qo "$f" -d $d
  unzip -qo $d/classes.jar -d $T/classes
  [ -n "$(ls -A $d/res 2>/dev/null)" ] && S+=(-S $d/res)
  [ -s $d/R.txt ] && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
P=$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" -I $FW \
  --extra-packages "$P" -J $T/r -F $T/res.apk
javac -nowarn -d $T/classes $(find $T/r -name R.java -not -path "*/$APP/*")
find $T/r -name R.java -not -path "*/$APP/*" -delete
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/res.apk
android_custom_package=com.dataoke.shoppingguide.app1311672
EOT
