#!/bin/bash
# Starts the app as a user starts it, on this machine: the stand-in server (stubs/server) on a loopback port, the app
# pointed at it (tooth.api.url, and tooth.agreement.url for its agreement page) and launched by Robolectric from its
# launcher activity through the splash to the first real screen, whose views are printed
# (src/test/java/com/pelvelin/tooth/AppStart.java).
# Arguments go to Maven: -Dtooth.login=MOBILE logs that dentist in first; -Dtooth.api.url=URL uses a running stand-in.
cd "$(dirname "$0")/.." && exec mvn -B -q test -Dtest=AppStart "$@"
