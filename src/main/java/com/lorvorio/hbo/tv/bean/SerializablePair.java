package com.lorvorio.hbo.tv.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * Simple struct-like class for holding pairs of objects.
 *
 * @param <F> Type of the first object in the pair
 * @param <S> Type of the second object in the pair
 */
public class SerializablePair<F, S> implements Serializable {

    /**
     * Serializing a pair only succeeds if both members are Serializable, or writeObject throws
     * NotSerializableException.
     */
    public final F first;
    public final S second;

    public SerializablePair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> SerializablePair<A, B> create(A a, B b) {
        return new SerializablePair<>(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        // Type arguments are erased, so any SerializablePair is compared by its members whatever
        // its declared types.
        if (!(obj instanceof SerializablePair)) return false;
        SerializablePair<F, S> p = (SerializablePair<F, S>) obj;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR makes the hash symmetric: (a, b) and (b, a) collide, and any pair with equal members
        // hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "SerializablePair{" + first + " " + second + "}";
    }
}
