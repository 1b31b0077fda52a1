/*
 * Wraps a value with success and loading flags and is built only through the companion factories;
 * map transforms the value while keeping both flags.
 */
package norlenex.net.regiolibrary.classes

class Resource<T> private constructor(
    val value: T,
    val success: Boolean = true,
    val loading: Boolean = false
) {

    override fun toString(): String {
        return "{success:$success, loading:$loading, value:$value}"
    }

    fun isSuccess(): Boolean {
        return this.success
    }

    fun isError(): Boolean {
        return !this.success
    }

    fun isLoading(): Boolean {
        return this.loading
    }

    /**
     * Example: loading(listOf(1, 2)).map { it.size } gives value 2 with loading still true.
     */
    fun <S> map(map: (T) -> S): Resource<S> {
        return from(this, map(value))
    }

    companion object {

        fun <T> success(value: T): Resource<T> {
            return Resource(value)
        }

        fun <T> error(value: T): Resource<T> {
            return Resource(value, success = false)
        }

        /**
         * Loading keeps success at true, so a loading resource also reports isSuccess.
         */
        fun <T> loading(value: T): Resource<T> {
            return Resource(value, loading = true)
        }

        fun <T> empty(): Resource<T> {
            // The value is null and success is true, so isSuccess holds even though there is no
            // value.
            return Resource(null as T)
        }

        fun <T> from(other: Resource<*>, value: T): Resource<T> {
            return Resource(value, other.success, other.loading)
        }
    }
}
