// Stand-in for the mapper that the data binding compiler writes into each app: it joins the app's own mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper("com.valtavo.newvpn.DataBinderMapperImpl");
    }
}
