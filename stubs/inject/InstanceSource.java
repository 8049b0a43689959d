// Stand-in for Google's dependency-injection provider.
package inject;

public interface InstanceSource<T> {
    T get();
}
