#!/usr/bin/env bash
# Maven's generate-sources step for the Android parts that Maven can't do itself:
# unpacks the AARs' classes into target/classes (expandablerecyclerview renamed to androidx),
# links the app's and the libraries' resources with aapt into R.java and a resources package,
# and points Robolectric at them.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$base/target}"
ex="$t/aar-exploded"; res="$t/aar-res"; gen="$t/generated-sources/r"
rm -rf "$ex" "$res" "$gen"; mkdir -p "$ex" "$res" "$gen" "$t/classes" "$t/test-classes/com/android/tools"

# Dependents before their dependencies: aapt gives the earlier -S the upper hand.
order="material-calendar-view material appcompat appcompat-resources firebase-messaging play-services-base
play-services-basement viewpager2 recyclerview fragment activity constraintlayout coordinatorlayout drawerlayout
cardview transition vectordrawable-animated vectordrawable lifecycle-viewmodel-savedstate savedstate
lifecycle-runtime lifecycle-viewmodel core-ktx core databinding-adapters databinding-runtime expandablerecyclerview
profileinstaller startup-runtime tracing annotation-experimental core-runtime"
packages=(); resargs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar); d="$ex/$name"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    if [[ "$name" == expandablerecyclerview-* ]]; then
      java -cp "$t/tools/asm-9.7.jar:$t/tools/asm-commons-9.7.jar" "$base/build/Jetify.java" "$d/classes.jar" "$d/classes-androidx.jar"
      unzip -q -o "$d/classes-androidx.jar" -d "$t/classes"
    else
      unzip -q -o "$d/classes.jar" -d "$t/classes"
    fi
  fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"; done
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for n in $order; do
  d=$(ls -d "$ex/$n"-[0-9]* 2>/dev/null | head -1) || true
  [ -n "$d" ] && [ -d "$d/res" ] || continue
  r="$res/$n"; cp -r "$d/res" "$r"
  # aapt v1 rewrites: <id name=…/>, format= on android: attributes in declare-styleable, @id/ in layouts
  find "$r" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$r" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  resargs+=(-S "$r")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" \
  -F "$t/resources.ap_"
# The libraries' R classes only inherit the app's, whose fields hold every id: javac gets one R to compile, not one each.
app="$gen/com/teldabex/stsmapp/R.java"
kinds=$(sed -n 's/^ *public static final class \([a-z]*\) {$/\1/p' "$app")
sed -i 's/^\( *\)public static final class \([a-z]*\) {$/\1public static class \2 {/' "$app"
for p in "${packages[@]}"; do
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "    public static final class $k extends com.teldabex.stsmapp.R.$k {}"; done
    echo "}"; } > "$gen/${p//.//}/R.java"
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.teldabex.stsmapp
EOF
