#!/bin/sh
# Builds, starts the stand-in game server on 8080 with a few bag items, then the game in
# MicroEmulator's phone window (needs a display; Xvfb works). Closing the window stops both.
set -e
cd "$(dirname "$0")"
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP=target/classes:target/test-classes:$(cat target/classpath.txt)
java -cp "$CP" stubs.GameServer 8080 药水:3 铁剑:1 回城卷:5 &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
java -cp "$CP" org.microemu.app.Main --appclassloader system --propertiesjad hzw.jad cn.malizn.hzw.Malizn
