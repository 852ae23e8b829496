// Stand-in for the WebView plugin's OverScrollMode.
package a9;

public enum e0_2 { ALWAYS, IF_CONTENT_SCROLLS, NEVER, UNKNOWN }
