// Stand-in for the deep-link service's SDK (its shrunk names kept, as the app calls them): the
// keys of a link's metadata.
package h.b.b

enum class r_2 {
    ContentTitle, CanonicalIdentifier, CanonicalUrl, ContentKeyWords, ContentDesc, ContentImgUrl,
    PublicallyIndexable, SKU, ProductName, ProductBrand, ProductVariant, AddressStreet, AddressCity,
    AddressRegion, AddressCountry, AddressPostalCode, ImageCaptions;

    val key: String get() = name
}
