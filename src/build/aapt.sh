#!/bin/bash
# Makes R and the resources apk for com.evvemex.scan.future and its libraries.
# Needs Debian packages aapt, android-framework-res, unzip.
# Run by exec-maven-plugin in generate-sources, cwd = ${project.basedir}.
# In : target/aar/main.txt, target/aar/test.txt  (':'-separated .aar paths from dependency:build-classpath, Maven order)
# Out: classes of main AARs -> target/classes; of test-only AARs (androidx.test:monitor, ...) -> target/test-classes
#      R.java for the app and every library package -> target/generated-sources/r
#      compiled resources apk -> target/app-resources.ap_
#      Robolectric build-system config -> target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
B=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$B/aar/x" "$B/generated-sources/r"
mkdir -p "$B/aar/x" "$B/generated-sources/r" "$B/classes" "$B/test-classes/com/android/tools"

RES=(); PKGS=()
unpack() { # $1 = list of AARs, $2 = where their classes go
  local n=0 aar d j
  for aar in $(tr ':' ' ' < "$1"); do
    n=$((n+1)); d="$B/aar/x/$(basename "$2")-$n-$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    # Support Library 27 (facebook-core's) clashes with androidx in aapt: its classes stay, its res is left out
    case "$aar" in */com/android/support/*) continue ;; esac
    if [ "$2" = "$B/classes" ] && [ -s "$d/R.txt" ]; then   # library has resources / an R class
      if [ -d "$d/res" ]; then
        # aapt 1 rejects a format on framework attrs inside declare-styleable (constraintlayout 2.x)
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        RES+=(-S "$d/res")
      fi
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack "$B/aar/main.txt" "$B/classes"
unpack "$B/aar/test.txt" "$B/test-classes"
rm -rf "$B/classes/META-INF/MANIFEST.MF" "$B/test-classes/META-INF/MANIFEST.MF"

ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)   # assets go into the apk too
EXTRA=$(IFS=:; echo "${PKGS[*]}")   # one R class per library package, same ids as the app's
# app res first: for aapt 1 the first -S wins; libraries follow in Maven order (dependents before dependencies)
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" \
  --extra-packages "$EXTRA" \
  -J "$B/generated-sources/r" \
  -F "$B/app-resources.ap_"
{ set +x; } 2>/dev/null

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/app-resources.ap_
android_custom_package=com.evvemex.scan.future
PROPS
