#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AAR and apklib libraries that
# maven-dependency-plugin copied to target/libs, puts their classes on the class path
# (target/classes), and runs aapt once over the app's and the libraries' resources, writing
# R for com.belnetia and each library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for f in "$T"/libs/*.aar "$T"/libs/*.apklib; do
  d="$T/aar/$(basename "${f%.*}")"
  unzip -qo "$f" -d "$d"
  # (the apklib's own libs/ hold an old support-v4 that clashes with 28.0.0: not used)
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# android-all holds a hidden protected IcsLinearLayout.hasDividerBeforeChildAt; the apklib's
# private method of that name would clash with it.
sed -i 's/hasDividerBeforeChildAt/hasIcsDividerBeforeChildAt/g' \
  "$T"/aar/com.viewpagerindicator.library-*/src/com/viewpagerindicator/IcsLinearLayout.java
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
