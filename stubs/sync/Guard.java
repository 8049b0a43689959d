// Stand-in for Google's transport synchronization guard: the unit of work it runs as one section.
package sync;

public interface Guard {
    interface Section {
        Object execute();
    }
}
