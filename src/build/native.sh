#!/bin/bash
# Builds the C under stubs/native (the stand-in for the native "network" library) into target/native.
# $1 = the JDK home (its include/ has jni.h). Run by exec-maven-plugin in generate-sources.
set -euo pipefail
mkdir -p target/native
shopt -s nullglob
src=(stubs/native/*.c)
[ ${#src[@]} -gt 0 ] || exit 0
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" "${src[@]}" -o target/native/libnetwork.so
