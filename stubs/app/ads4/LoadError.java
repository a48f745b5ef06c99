// Stand-in for the Fyber Marketplace SDK's load error (the app.ads4 bridge API is a copy of that SDK's API).
package app.ads4;

public enum LoadError {
    NO_FILL
}
