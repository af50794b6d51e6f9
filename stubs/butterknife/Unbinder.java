// Stand-in for ButterKnife's Unbinder: clears the fields a binding set.
package butterknife;

public interface Unbinder {
    void unbind();
}
