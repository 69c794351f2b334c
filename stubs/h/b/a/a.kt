// Stand-in for the deep-link service's SDK (its shrunk names kept, as the app calls them): who
// may see a link's content.
package h.b.a

enum class a { PUBLIC, PRIVATE }
