// Stand-in for androidx.databinding's runtime (not served by the registries here): the component
// that a binding is made with.
package androidx.databinding

interface DataBindingComponent
