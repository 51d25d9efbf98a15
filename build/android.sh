#!/usr/bin/env bash
# Links src/main/res and the AARs' res with Debian's aapt into R.java (app package, the AARs' packages and
# the packages whose R the code imports) and resources.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail
t=target; rm -rf $t/generated-sources/r; mkdir -p $t/generated-sources/r
res=(); pk=(com.ralvalor.framework com.mobile.auth)
for d in $t/aars/*/; do d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.ralvalor.wenbo
P
