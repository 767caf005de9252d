#!/bin/sh
# Run by Maven in generate-sources: puts each AAR's classes on the class path (target/classes),
# makes R and target/resources.ap_ with Debian's aapt, compiles R, and makes the keystore that
# the web-service stand-in serves and the tests trust.
set -e
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for f in $T/aar-files/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$(basename "$f" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -qo "$f" -d "$d"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qqo "$j" -d $T/classes; fi
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES="$RES -S $d/res"
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        PKGS="${PKGS:+$PKGS:}$p"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ ${PKGS:+--extra-packages $PKGS}
# The compiler's list of the classes it made would let it delete AAR classes of the same name as
# a stand-in that was removed; without the list it deletes nothing.
rm -f $T/maven-status/maven-compiler-plugin/compile/default-compile/createdFiles.lst
javac -nowarn --release 17 -d $T/classes $(find $T/generated-sources/r -name R.java)

if [ ! -f $T/stub-server.jks ] || [ stubs/hosts -nt $T/stub-server.jks ]; then
    rm -f $T/stub-server.jks
    SAN=$(awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' stubs/hosts)
    keytool -genkeypair -keystore $T/stub-server.jks -storepass changeit -keypass changeit \
        -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
        -ext "san=$SAN,ip:127.0.0.1" >/dev/null 2>&1
fi
