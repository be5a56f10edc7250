#!/bin/bash
# Unpack the AARs that maven-dependency-plugin copied to target/aars, put their classes into
# target/classes, and link the app's and the libraries' resources with aapt into target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/generated-sources/r
RES=() PKGS=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  # aapt (v1) rejects what aapt2 accepts: <id name=".."/>, a format on an android: attr, @id/ forward references
  find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$d" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -m -J $T/generated-sources/r -F $T/app.ap_
# Library R classes as empty subclasses of the app's R classes: the JVM resolves a static field
# through superclasses, so library bytecode's getstatic androidx/core/R$attr.x finds the app's value.
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml); AR=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class /public static class /' "$AR"
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do mkdir -p $T/generated-sources/r/${p//.//}
  { echo "package $p; public final class R {"; grep -o 'public static class [a-z]*' "$AR" | sed "s/.*class \(.*\)/public static final class \1 extends $APP.R.\1 {}/"; echo "}"; } > $T/generated-sources/r/${p//.//}/R.java
done
