#!/bin/sh
# Usage: build-res.sh <target dir> <framework-res.apk> "<aar file-name prefixes to jetify>"
# Runs in generate-sources after maven-dependency-plugin copied the runtime aars to $T/aars/*.aar
# and all test-classpath aars to $T/test-aars/*.aar.
set -e
T="$1"; FRAMEWORK="$2"; JETIFY="$3"; BASE="$(cd "$(dirname "$0")" && pwd)"
X="$T/aars-exploded"
rm -rf "$X"; mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# Old support-library -> AndroidX renames (the subset of jetifier's map that material-dialogs needs)
cat > "$T/jetify.rules" <<'R'
rule android.support.annotation.** androidx.annotation.@1
rule android.support.v7.widget.RecyclerView** androidx.recyclerview.widget.RecyclerView@1
rule android.support.v7.widget.LinearLayoutManager** androidx.recyclerview.widget.LinearLayoutManager@1
rule android.support.v7.widget.GridLayoutManager** androidx.recyclerview.widget.GridLayoutManager@1
rule android.support.v7.widget.** androidx.appcompat.widget.@1
rule android.support.v7.app.** androidx.appcompat.app.@1
rule android.support.v4.util.SimpleArrayMap** androidx.collection.SimpleArrayMap@1
rule android.support.v4.content.** androidx.core.content.@1
rule android.support.v4.graphics.** androidx.core.graphics.@1
rule android.support.v4.view.** androidx.core.view.@1
rule android.support.v4.app.** androidx.fragment.app.@1
R
# Glide 3 (a jar) still names the support library's fragments: its jetified classes shadow the jar
java -jar "$T/tools/jarjar.jar" process "$T/jetify.rules" "$T/tools/glide.jar" "$T/tools/glide-jetified.jar"
unzip -qo "$T/tools/glide-jetified.jar" -d "$T/classes"

# test-only aars: classes into test-classes, no resources
for a in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$a")" ] && continue
  unzip -qo "$a" classes.jar -d "$X/test" && unzip -qo "$X/test/classes.jar" -d "$T/test-classes"
done

RES=""; PKGS="com.peltemex.utilities"
for a in "$T"/aars/*.aar; do
  n="$(basename "$a" .aar)"; d="$X/$n"
  unzip -qo "$a" -d "$d"
  for p in $JETIFY; do
    case "$n" in "$p"*)
      echo "jetifying $n"
      java -jar "$T/tools/jarjar.jar" process "$T/jetify.rules" "$d/classes.jar" "$d/classes-jetified.jar"
      mv "$d/classes-jetified.jar" "$d/classes.jar"
      [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i \
        -e 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' \
        -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g' {} + ;;
    esac
  done
  # aapt2-only syntax that aapt1 rejects ("Found tag id where item is expected"): <id name="x"/>
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done

# R.java for the app package + com.peltemex.utilities + every aar package (all with final ids); resource apk for Robolectric
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" $RES \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$PKGS" \
  -F "$T/app.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/app.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.peltemex.weatherapp
P
