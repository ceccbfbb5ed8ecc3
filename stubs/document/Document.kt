// Stand-in for a document store's key and version types under a second package name (the same types as in model).
package document

typealias DocumentKey = model.DocumentKey
typealias SnapshotVersion = model.SnapshotVersion
