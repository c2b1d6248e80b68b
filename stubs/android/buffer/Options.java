// Stand-in for okio's Options (package renamed to buffer): the prefix trie that Buffer.select walks.
package buffer;

public final class Options {

    public final int[] trie;

    public Options(int[] trie) {
        this.trie = trie;
    }
}
