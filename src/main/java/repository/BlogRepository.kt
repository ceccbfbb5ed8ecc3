package repository

import androidx.lifecycle.MutableLiveData
import model.BlogPost

/** The blog posts read from the document store, published to the screens. */
class BlogRepository {
    val blogs = MutableLiveData<List<BlogPost>>()
}
