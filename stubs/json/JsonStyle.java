// Stand-in for a JSON library's output style.
package json;

public enum JsonStyle {
    DEFAULT
}
