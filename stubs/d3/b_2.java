// Stand-in for the transport runtime's SynchronizationGuard: its critical-section shape.
package d3;

public interface b_2 {
    /** CriticalSection: work run under the guard. */
    interface a_2<T> {
        T c();
    }
}
