package com.galsavia.fanlink.model.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galsavia.fanlink.model.entities.CategoryEntity;

import java.util.List;

/**
 * Posts reference categories with ON DELETE SET NULL, so every write here that would delete a
 * category row (a REPLACE insert does) clears the categoryId of its posts. Stored categories are
 * therefore changed with UPDATE, and inserts skip rows already stored.
 */
@Dao
public interface CategoryDao {

    @Query("SELECT * FROM CategoryEntity WHERE personId = :personId")
    List<CategoryEntity> getCategoriesForPersonId(String personId);

    @Query("SELECT * FROM CategoryEntity WHERE id = :id")
    CategoryEntity findCategoryById(String id);

    @Query("DELETE FROM CategoryEntity")
    void deleteAll();

    /**
     * Removes the categories whose id is not in the list.
     */
    @Query("DELETE FROM CategoryEntity WHERE id NOT IN (:ids)")
    void deleteCategoriesNotIn(List<String> ids);

    /**
     * Stores the categories not stored yet; stored ones are left as they are.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertCategories(List<CategoryEntity> categories);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateCategories(List<CategoryEntity> categories);

    /**
     * Saves a stored category, e.g. its toggled selected flag.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void insertCategory(CategoryEntity... categories);

}
