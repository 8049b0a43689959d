// Stand-in for Google's transport backend registry.
package backend;

public class BackendIndex {
}
