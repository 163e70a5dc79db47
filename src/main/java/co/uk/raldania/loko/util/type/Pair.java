package co.uk.raldania.loko.util.type;

/**
 * Two values kept together, e.g. a colour and the colour that replaces it.
 */
public class Pair<F, S> {

    private final F mFirst;
    private final S mSecond;

    public Pair(F first, S second) {
        mFirst = first;
        mSecond = second;
    }

    public F getFirst() {
        return mFirst;
    }

    public S getSecond() {
        return mSecond;
    }
}
