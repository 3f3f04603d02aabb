/* Stand-in for WiEngine's native libraries (wiskia, xml2, wiengine, wiengine_binding, wisound):
 * an empty shared object, built once and copied under each name, so that System.loadLibrary finds them.
 * The engine's Java side is the stand-in in stubs/wiengine. */
