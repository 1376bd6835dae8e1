# Makes R and the resource apk with Debian's aapt, and unpacks the AARs onto the class path.
set -e
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t/generated-sources/r $t/classes
args=() pkgs=()
for a in $t/aar/*.aar; do
  d=${a%.aar}/
  unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*'; done
  if [ -d "$d"res ]; then
    args+=(-S "$d"res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1))
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  ${extra:+--extra-packages "$extra"}
mkdir -p $t/test-classes/com/android/tools
printf 'android_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_resource_apk=%s/resources.ap_\nandroid_custom_package=com.melritia.jhyp\n' "$PWD" "$(cd $t && pwd)" \
  > $t/test-classes/com/android/tools/test_config.properties
