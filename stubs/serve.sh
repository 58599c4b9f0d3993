#!/bin/sh
# Prepares and starts the stand-ins: builds stubs/www (expovit__V1.0.jar with the stand-in ExpoVit,
# natives__V1.0.jar, run.jnlp) and serves it with StubServer on 127.0.0.1:${1:-8080}.
set -e
PORT=${1:-8080}
STUBS=$(cd "$(dirname "$0")" && pwd)
JDK=$(ls -d /usr/lib/jvm/temurin-*-jdk-* | head -1)
WWW="$STUBS/www"
BUILD=$(mktemp -d)
mkdir -p "$WWW" "$BUILD/classes" "$BUILD/natives"

"$JDK/bin/javac" --release 21 -d "$BUILD/classes" "$STUBS/app/ch/bellevo/edec/ui/gui/ExpoVit.java"
"$JDK/bin/jar" --create --file "$WWW/expovit__V1.0.jar" -C "$BUILD/classes" .
echo "stand-in native library" > "$BUILD/natives/libdemo.so"
"$JDK/bin/jar" --create --no-manifest --file "$WWW/natives__V1.0.jar" -C "$BUILD/natives" .
rm -rf "$BUILD"

cat > "$WWW/run.jnlp" <<JNLP
<jnlp codebase="http://127.0.0.1:$PORT">
  <resources>
    <j2se version="21+" java-vm-args="-Dstub.flag=on -Xss2m"/>
    <jar href="expovit.jar" version="1.0"/>
    <nativelib href="natives.jar" version="1.0"/>
  </resources>
</jnlp>
JNLP

exec "$JDK/bin/java" "$STUBS/StubServer.java" "$WWW" "$PORT"
