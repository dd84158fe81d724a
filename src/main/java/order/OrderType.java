package order;

/**
 * Kind of an order carried by EventOrder; the receiver casts the order by it.
 */
public enum OrderType {
}
