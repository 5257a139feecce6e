/*
 * Holds only an empty process-globals sub and a static current-instance field.
 */
package b4a.digiplus;

/** The equalizer module: nothing starts it, so it is never visible. */
public class equalizer {
public static equalizer mostCurrent;

public static String  _process_globals() throws Exception{
return "";
}
}
