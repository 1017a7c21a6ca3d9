// Stand-in for an outside library's helper class that IndexCollectFragment makes and keeps; nothing calls it.
package e.h;

public class b_2 {
}
